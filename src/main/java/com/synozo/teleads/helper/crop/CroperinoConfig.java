package com.synozo.teleads.helper.crop;

/**
 * Where Croperino keeps its photo: the file name, and the directory under external storage.
 * Creating one sets the configuration used by Croperino and CroperinoFileUtil.
 */
public class CroperinoConfig {

    static String sImageName;
    static String sDirectory;
    static String sRawDirectory;

    public CroperinoConfig(String imageName, String directory, String rawDirectory) {
        sImageName = imageName;
        sDirectory = directory;
        sRawDirectory = rawDirectory;
    }
}

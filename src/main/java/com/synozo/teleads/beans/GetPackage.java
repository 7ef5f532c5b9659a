/*
 * Holds one package entry that pairs a rank id and rank name with a module name and description,
 * all as strings. getInstance shares one lazily created static instance across both overloads,
 * while the constructors produce new objects.
 */
package com.synozo.teleads.beans;

public class GetPackage {
    private static GetPackage getPackage = null;
    public String RankId;
    public String RankName;
    public String ModuleName;
    public String ModuleDesc;

    public GetPackage() {

    }

    /**
     * Stores the arguments exactly as passed, without checks, in rank-then-module order.
     */
    public GetPackage(String rankId, String rankName, String moduleName, String moduleDesc) {
        RankId = rankId;
        RankName = rankName;
        ModuleName = moduleName;
        ModuleDesc = moduleDesc;
    }

    public static GetPackage getInstance() {
        if (getPackage == null) {
            getPackage = new GetPackage();
        }
        return getPackage;
    }

    /**
     * When an instance already exists, this returns it and ignores the four values.
     */
    public static GetPackage getInstance(String rankId, String rankName, String moduleName, String moduleDesc) {
        if (getPackage == null) {
            getPackage = new GetPackage(rankId,rankName,moduleName,moduleDesc);
        }
        return getPackage;
    }

    public String getRankId() {
        return RankId;
    }

    public void setRankId(String rankId) {
        RankId = rankId;
    }

    public String getRankName() {
        return RankName;
    }

    public void setRankName(String rankName) {
        RankName = rankName;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public void setModuleName(String moduleName) {
        ModuleName = moduleName;
    }

    public String getModuleDesc() {
        return ModuleDesc;
    }

    public void setModuleDesc(String moduleDesc) {
        ModuleDesc = moduleDesc;
    }
}

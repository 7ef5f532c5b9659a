package com.synozo.teleads.boomHelper.Piece;

/**
 * How the pieces sit on a BoomMenuButton; each place holds a fixed number of pieces, one per button.
 */
public enum PiecePlaceEnum {
    DOT_9_1(9),
    HAM_3(3);

    private final int pieceNumber;

    PiecePlaceEnum(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public int pieceNumber() {
        return pieceNumber;
    }
}

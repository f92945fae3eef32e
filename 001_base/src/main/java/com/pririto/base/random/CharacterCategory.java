package com.pririto.base.random;

/**
 * Sets of characters to draw random texts from.
 */
public enum CharacterCategory {
    /**
     * The letters a-z, A-Z and the space.
     */
    ALPHABETIC_CHARACTERS_AND_SPACE("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ ");

    private final String characters;

    CharacterCategory(final String characters) {
        this.characters = characters;
    }

    public Character[] getCharacters() {
        final Character[] result = new Character[characters.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = characters.charAt(i);
        }
        return result;
    }
}

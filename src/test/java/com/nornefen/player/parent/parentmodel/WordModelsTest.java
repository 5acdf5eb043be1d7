/*
 * Checks that WordModels getters return the text parsed from server JSON, or a fallback when that
 * text is empty or missing.
 */
package com.nornefen.player.parent.parentmodel;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class WordModelsTest {

    @Test
    public void aGetterGivesTheServerTextOrItsFallback() {
        WordModels words = new Gson().fromJson("{\"account\":\"Account\",\"movies\":\"\"}", WordModels.class);
        assertEquals("Account", words.getAccount());
        // The JSON sets movies to an empty string, so this getter answers with its fallback
        // instead.
        assertEquals("FILMES", words.getFILMES());
        assertEquals("Conta", new WordModels().getAccount());
    }
}

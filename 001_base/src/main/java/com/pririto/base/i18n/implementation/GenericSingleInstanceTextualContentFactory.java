package com.pririto.base.i18n.implementation;

import com.pririto.base.i18n.model.TextualContent;
import com.pririto.base.i18n.model.TextualContentFactory;

/**
 * Verwendet die übergebene Instanz als Lookup-Ressource in jedem Falle, unabhängig
 * von der verwendeten Kennung (ID).
 * 
 * 
 */
public class GenericSingleInstanceTextualContentFactory
    implements TextualContentFactory {

    private final TextualContent textualContent;

    public GenericSingleInstanceTextualContentFactory(
        TextualContent textualContent) {
        this.textualContent = textualContent;
    }

    @Override
    public TextualContent getTextualContent(String id) {
        // The id is ignored, so every caller gets the same instance; a reload or cache clear
        // through one id affects all ids.
        return this.textualContent;
    }

}

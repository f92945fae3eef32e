package com.pririto.base.application.usermanagement.right;

import com.pririto.base.application.usermanagement.model.Right;
import com.pririto.base.datatypes.AbstractDataParser;
import com.pririto.base.util.Parameter;

import java.text.ParseException;

import org.jdom2.Document;
import org.jdom2.Element;

/**
 * Relational backend for access control file based serialization.
 * 
 */
public class RightParser extends AbstractDataParser {
    private static final String ROOT_TAG = "rights";
    private static final String RIGHT_TAG = "right";
    private static final String RIGHT_IDENTIFIER_ATTRIBUTE = "identifier";
    private static final String RIGHT_DENOTATION_ATTRIBUTE = "denotation";

    public Right[] parseDocument(final Document document) throws ParseException {
        final Element rootElement = document.getRootElement();
        if (!ROOT_TAG.equals(rootElement.getName())) {
            // The found root tag name becomes the message, and the error offset is always 0.
            throw new ParseException(rootElement.getName(), 0);
        }
        // Only direct "right" children are read; other elements under the root are ignored.
        final Element[] rootRightElements = toElementArray(rootElement.getChildren(RIGHT_TAG));

        final Right[] rights = new Right[rootRightElements.length];

        for (int i = 0; i < rootRightElements.length; i++) {
            // A null parent leaves top-level rights without a parent and without a parent
            // identifier unless the attribute supplies one.
            rights[i] = parseRight(rootRightElements[i], null);
        }
        return rights;
    }

    /**
     * Parses a {@link Right} specification from the XML {@link Element}.
     * 
     * @param rightElement
     *            The XML element to be parsed.
     * @param parent
     *            The parent right.
     * @return The parsed {@link Right}.
     */
    protected Right parseRight(final Element rightElement, final Right parent) {
        final String identifier = rightElement.getAttributeValue(RIGHT_IDENTIFIER_ATTRIBUTE);
        final String denotation = rightElement.getAttributeValue(RIGHT_DENOTATION_ATTRIBUTE);
        Parameter.isPresent(identifier, denotation);

        final GenericRight right = new GenericRight(identifier, denotation);
        // This also appends the right to the parent's children. That is how nested rights get
        // attached, since the recursive result below is discarded.
        right.setParentRight(parent);
        // This must follow setParentRight, which resets the parent identifier. Here an explicit
        // "parent" attribute overrides the one derived from nesting.
        if (null != rightElement.getAttributeValue("parent")) {
            final String desiredParent = rightElement.getAttributeValue("parent");
            right.setParentRightIdentifier(desiredParent);
        }
        final Element[] rightElements = toElementArray(rightElement.getChildren(RIGHT_TAG));

        for (Element element : rightElements) {
            parseRight(element, right);
        }
        return right;
    }

    public Document factorDocument(final Right[] rights) {
        final Element rootElement = new Element(ROOT_TAG);
        factorRights(rights, rootElement);
        return new Document(rootElement);
    }

    /**
     * Creates XML {@link Element}s for the specified {@link Right}s recursively.
     * 
     * @param rights
     *            The {@link Right}s to be factored.
     * @param parentElement
     *            The parent element.
     */
    protected void factorRights(final Right[] rights, final Element parentElement) {
        for (Right currentRight : rights) {
            final Element element = createXMLElementFor(currentRight);
            parentElement.addContent(element);
        }
    }

    /**
     * Creates a XML {@link Element} object for the specified {@link Right}.
     * 
     * @param right
     *            The {@link Right} to be factored.
     * @return The newly created element. Never <code>null</code>.
     */
    protected Element createXMLElementFor(final Right right) {
        final Element result = new Element(RIGHT_TAG);
        result.setAttribute(RIGHT_IDENTIFIER_ATTRIBUTE, right.getIdentifier());
        result.setAttribute(RIGHT_DENOTATION_ATTRIBUTE, right.getDenotation());
        // Children are written as nested "right" elements, which is the nesting that parseRight
        // reads back.
        factorRights(right.getChildren(), result);
        return result;
    }
}

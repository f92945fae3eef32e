package com.pririto.base.i18n;

import com.pririto.base.datatypes.collections.iterable.EmptyIterable;
import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.system.Base;
import com.pririto.base.text.Text;
import com.pririto.base.text.buffer.ChunkBuffer;
import com.pririto.base.text.buffer.DirectChunkBuffer;
import com.pririto.base.util.EqualsBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Ein Schlüssel auf einen I18N-Eintrag.
 */
public class I18NKey implements I18NResolvable, EqualsBuilder.EqualComparable,
		Serializable
{
    /**
     * Keep fixed so serialized keys stay readable. The key string is the only instance state.
     */
    private static final long serialVersionUID = 8402921459853781509L;

    /**
	 * Ein leerer I18NKey.
	 */
	public static final I18NKey NOT_GIVEN = new I18NKey();

	
	/**
	 * Der I18N-Key
	 */
	private final String key;

	/**
	 * Konstruktor fuer einen leeren I18NKey.
	 */
	public I18NKey ()
	{
		// NOT_GIVEN is built through this constructor.
		this("");
	}

	/**
	 * Erzeugt einen Schlüssel aus einem Basisschlüssel und einem weiteren Teil.
	 * 
	 * @param base Basisschlüssel
	 * @param part anzuhaengender Schlüsselteil
	 */
	public I18NKey (I18NKey base, String part)
	{
		// A null base throws NullPointerException.
		this(appendKeyParts(base.getKey(), part));
    }

	@Override
	public boolean isI18Ned ()
	{
		return true;
	}

	/**
	 * @param context ein bestehender I18NKey, an den <code>part</code> angehaengt wird
	 * @param part aus dem der I18NKey erstellt werden soll
	 * @return ein I18NKey, basierend auf <code>context</code> und <code>part</code>, niemals null.
	 */
	public static I18NKey
		buildFromContext (I18NKey context, String part)
	{
		return new I18NKey(context, part);
	}

	/**
	 * Baut einen {@link I18NKey} aus Strings zusammen, wobei die einzelnen Parts mit einem '<code>.</code>' getrennt werden.
	 */
	public static I18NKey
		buildFromParts (String... parts)
	{
		return new I18NKey(I18NKey.appendKeyParts(parts));
	}

	public I18NKey (String key)
	{
		// Null is rejected, but an empty key is allowed.
		if (key == null)
		{
			throw new IllegalArgumentException("An I18N-Key must not be null.");
		}
		this.key = key;
	}

	/**
	 * @return den Key für {@link com.pririto.base.i18n.model.TextualContent}
	 */
	public String getKey ()
	{
		return this.key;
	}

	@Override
	public I18NKey getI18NKey ()
	{
		return this;
	}
	
	@Override
	public Iterable<Object> getParameters ()
	{
		return new EmptyIterable<Object>();
	}
	
	/**
	 * Baut aus dem bestehenden Schlüssel und einem zusaetzlichen Schlüsselteil einen neuen Schlüssel
	 * 
	 * @param keyPart Schlüsselteil
	 * @return neuer I18NKey, niemals null
	 */
	@Override
	public I18NKey withKeyPart (String keyPart)
	{
		return new I18NKey(appendKeyParts(getKey(), keyPart));
	}

	/**
	 * @return einen in der aktuellen I18N-Resource aufgeloesten Text.
	 */
	@Override
	public String resolvedText ()
	{
		// Resolved through the text content installed in Base at call time, so the same key can
		// resolve differently after the content is replaced.
		return Base.getTextContent().getText(getKey());
	}

	@Override
	public boolean isResolvableWithoutFallback ()
	{
		return Base.getTextContent().hasTextFor(getKey());
	}

	/**
	 * @param parameters Parameter; {@link I18NResolvable}s darunter werden vorher aufgeloest
	 * @return kompletter Text mit aufgeloestem I18NKey
	 */
	public String getResolvedText(Object... parameters)
	{
        return Base.getTextContent().getParametrizedText(getKey(), getExpandedParameters(parameters));
    }
	
	protected Object[] getExpandedParameters (Object... parameters)
	{
		// Without resolvables, the same array is returned, not a copy.
		if (!containsExpandables(parameters))
		{
			return parameters;
		}
		List<Object> result = new ArrayList<>();
		for (Object each : parameters)
		{
			if (isExpandable(each))
			{
				// Resolvables are resolved to strings first. For example (5, key "unit.mm")
				// becomes (5, the text for "unit.mm").
				result.add(((I18NResolvable)each).resolvedText());
			} else
			{
				result.add(each);
			}
		}
		return result.toArray(new Object[result.size()]);
    }

	private boolean isExpandable(Object parameter)
	{
		return parameter instanceof I18NResolvable;
	}
	
	private boolean containsExpandables(Object... parameters)
	{
		for (Object object : parameters)
        {
	        if (isExpandable(object))
	        {
	        	return true;
	        }
        }
		return false;
	}
	

	/**
	 * Verbindet alle nicht-leeren Teile mit '<code>.</code>' zu einem i18n-key.
	 * 
	 * @param parts Schlüsselteile
	 * 
	 * @return String, niemals <code>null</code>
	 */
	public static String appendKeyParts (String... parts)
	{
		// Parts without content are skipped, so ("a", "", "b") gives "a.b".
		ChunkBuffer buffer = new DirectChunkBuffer(".");
		for (String string : parts)
		{
			if (Text.hasContent(string))
			{
				buffer.append(string);
			}
		}
		return buffer.toString();
	}

	@Override
	public Iterable<Object> getValuesToCompare ()
	{
		// Equality and hash code depend only on the key string.
		return new SingleElementIterable<Object>(this.key);
	}

	@Override
	public int hashCode ()
	{
		return EqualsBuilder.hashCodeFor(this);
	}

	@Override
	public boolean equals (Object obj)
	{
		return EqualsBuilder.isEqual(this, obj);
	}
	
	@Override
	public String toString ()
	{
		// Returns the resolved text, not the key, so it needs text content set in Base.
		return resolvedText();
	}
}

/*
 * Converts user-group credentials to and from `Properties` entries. `loadFrom` finds every key
 * starting with the `credential.key` prefix and treats the rest of the key as an index. It then
 * reads the type, permission, description and internal flag under the matching prefixed keys.
 * `storeInto` writes the same five attributes as lists under those prefixes.
 */
package com.pririto.werp.domain.benutzer.speicherung;

import com.pririto.base.application.usermanagement.data.CredentialType;
import com.pririto.base.application.usermanagement.data.GenericPriritoCredential;
import com.pririto.base.application.usermanagement.model.PriritoCredential;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class CredentialPersister {
	
	private static final String credentialKeyIdentifier = "credential.key";

	public Iterable<PriritoCredential> loadFrom(Properties properties) {
		List<PriritoCredential> result = new ArrayList<>();
		// `Properties` does not define an order for its key set, so the result order is not
		// guaranteed.
		for (Object each : properties.keySet()) {
			String key = String.valueOf(each);
			if (key.startsWith(credentialKeyIdentifier)) {
				String credentialKey = properties.getProperty(key);
				// Example: key `credential.key3` gives index `3`, so the type is read from
				// `credential.type3`.
				String index = key.substring(credentialKeyIdentifier.length());
				
				// `valueOf` throws when the type entry is missing or does not name a
				// `CredentialType` constant.
				CredentialType type = CredentialType.valueOf(propertyFor("credential.type", index, properties));
				// `parseBoolean` gives `false` for a missing entry or any text other than "true",
				// ignoring case.
				boolean isPermission = Boolean.parseBoolean(propertyFor("credential.permission", index, properties));
				String description = propertyFor("credential.description", index, properties);
				boolean isInternal = Boolean.parseBoolean(propertyFor("credential.internal", index, properties));
				
				result.add(new GenericPriritoCredential(credentialKey, description, type, isInternal, isPermission));
			}
		}
		return result;
	}
	
	private String propertyFor(String key, String index, Properties properties) {
		return properties.getProperty(key + index);
	}

	public void storeInto(Properties properties, Iterable<PriritoCredential> credentials) {
		ListedPropertiesPersister<PriritoCredential> lister = new ListedPropertiesPersister<>(properties);
		lister.storeAsList("credential.key", credentials, PriritoCredential::getKey);
		lister.storeAsList("credential.type", credentials, c -> c.getType().name());
		lister.storeAsList("credential.permission", credentials, c -> Boolean.toString(c.getIsPermission()));
		lister.storeAsList("credential.description", credentials, PriritoCredential::getDescription);
		lister.storeAsList("credential.internal", credentials, c -> Boolean.toString(c.getIsInternal()));
	}
}

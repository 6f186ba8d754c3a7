// Stand-in for Tink's registry config entry.
package tink;

/**
 * Unlike Tink's protobuf KeyTypeEntry, this stub holds no key manager version.
 */
public final class KeyTypeEntry {
    private final String typeUrl;
    private final String primitiveName;
    private final String catalogueName;
    private final boolean newKeyAllowed;

    public KeyTypeEntry(String typeUrl, String primitiveName, String catalogueName, boolean newKeyAllowed) {
        this.typeUrl = typeUrl;
        this.primitiveName = primitiveName;
        this.catalogueName = catalogueName;
        this.newKeyAllowed = newKeyAllowed;
    }

    public String getTypeUrl() {
        return typeUrl;
    }

    public String getPrimitiveName() {
        return primitiveName;
    }

    public String getCatalogueName() {
        return catalogueName;
    }

    public boolean getNewKeyAllowed() {
        return newKeyAllowed;
    }
}

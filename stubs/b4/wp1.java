// Stand-in for Tink's registry config entry.
package b4;

public final class wp1 {
    private final String typeUrl;
    private final String primitiveName;
    private final String catalogueName;
    private final boolean newKeyAllowed;

    public wp1(String typeUrl, String primitiveName, String catalogueName, boolean newKeyAllowed) {
        this.typeUrl = typeUrl;
        this.primitiveName = primitiveName;
        this.catalogueName = catalogueName;
        this.newKeyAllowed = newKeyAllowed;
    }

    public String z() {
        return typeUrl;
    }

    public String y() {
        return primitiveName;
    }

    public String s() {
        return catalogueName;
    }

    public boolean A() {
        return newKeyAllowed;
    }
}

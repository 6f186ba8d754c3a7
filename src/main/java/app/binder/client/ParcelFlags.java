package app.binder.client;

public final class ParcelFlags {
    public static final int FLAG = 0;
}

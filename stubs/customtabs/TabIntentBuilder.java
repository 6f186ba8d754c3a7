// Stand-in for androidx.browser's CustomTabsIntent.Builder: the toolbar colour it would put on the tab.
package customtabs;

public final class TabIntentBuilder {
    public Integer toolbarColor;
}

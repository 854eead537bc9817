package support.utils.commontools.activity;

/**
 * An activity's screen settings, read once through IBaseActivity.getActivityConfig: the toolbar
 * title, full screen (no status bar) and whether the toolbar's back button closes the screen.
 */
public class ActivityConfig {
    /**
     * When null, the toolbar keeps the title text from its layout.
     */
    private String title = null;
    private boolean fullScreen = false;
    /**
     * When false, the back button is hidden rather than left without an action.
     */
    private boolean naviBack = true;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean getNaviBack() {
        return naviBack;
    }

    public void setNaviBack(boolean naviBack) {
        this.naviBack = naviBack;
    }
}

/*
 * Fragment settings, off or null by default; ProjectOrganizationFragment turns lazyLoading on in
 * getFragmentConfig and loads its data from lazyData.
 */
package support.utils.commontools.fragment;

public class FragmentConfig {
    private boolean lazyLoading = false;
    private String title = null;

    public boolean getLazyLoading() {
        return lazyLoading;
    }

    public void setLazyLoading(boolean lazyLoading) {
        this.lazyLoading = lazyLoading;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

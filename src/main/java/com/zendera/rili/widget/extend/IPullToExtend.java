package com.zendera.rili.widget.extend;

/**
 * A view hosting a pullable header and footer ExtendLayout. Pull-refresh and pull-load are enabled
 * or disabled independently, one flag for each direction.
 */
public interface IPullToExtend {

    /**
     * 刷新是否可用
     *
     * @return 是否可以刷新
     */
    public boolean isPullRefreshEnabled();

    /**
     * 设置是否可用刷新
     *
     * @param pullRefreshEnabled
     */
    public void setPullRefreshEnabled(boolean pullRefreshEnabled);

    /**
     * 是否加载更多
     *
     * @return true: 可用，false: 不可用
     */
    public boolean isPullLoadEnabled();

    /**
     * 设置是否可用加载更多
     *
     * @param pullLoadEnabled
     */
    public void setPullLoadEnabled(boolean pullLoadEnabled);

    /**
     * 获取刷新View
     *
     * @return 刷新View
     */
    public ExtendLayout getHeaderExtendLayout();

    /**
     * 获取Footer布局
     *
     * @return Footer布局
     */
    public ExtendLayout getFooterExtendLayout();
}

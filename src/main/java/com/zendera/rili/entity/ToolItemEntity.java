/*
 * Describes one tool entry: title, icon URL or local icon resource, jump link and a visibility
 * State. toolType defaults to ToolViewAdapter.Type.TOOL and changes only through setToolType.
 * getLink and setLink read and write JumpScheme.
 */
package com.zendera.rili.entity;

import com.zendera.rili.widget.adapter.ToolViewAdapter;

public class ToolItemEntity {
    private ToolViewAdapter.Type toolType = ToolViewAdapter.Type.TOOL;
    public String Title;//名字
    public String IconUrl; //图标地址
    public String JumpScheme;//跳转地址
    /**
     * Defaults to 0, which Android never assigns as a resource id, so 0 can mean there is no local
     * icon.
     */
    private int icon_res;//图标 如果有网络图标就用网络图标
    public int State = -1;// -1不显示  1显示

    public int getIcon_res() {
        return icon_res;
    }

    public void setIcon_res(int icon_res) {
        this.icon_res = icon_res;
    }

    public String getTitle() {
        return Title;
    }

    public String getIconUrl() {
        return IconUrl;
    }


    public String getLink() {
        return JumpScheme;
    }


    public void setTitle(String title) {
        Title = title;
    }

    public void setToolType(ToolViewAdapter.Type t) {
        this.toolType = t;
    }

    public void setLink(String link) {
        JumpScheme = link;
    }

    public ToolViewAdapter.Type getToolType() {
        return toolType;
    }
}

/*
 * Holds one filter category for the recipe list: a name and its list of choices, with plain
 * accessors.
 */
package cn.ee.zms.business.recipe.bean;

import java.util.List;

/**
 * 菜谱筛选项（get_constant conType=zms_cookbook_config），每项一个筛选分类
 */
public class RecipeFilterBean {
    private String conName; //筛选分类名
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<String> conVal; //可选值

    public String getConName() {
        return conName;
    }

    public void setConName(String conName) {
        this.conName = conName;
    }

    public List<String> getConVal() {
        return conVal;
    }

    public void setConVal(List<String> conVal) {
        this.conVal = conVal;
    }
}

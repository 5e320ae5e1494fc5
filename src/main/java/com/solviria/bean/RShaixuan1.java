/*
 * Describes one filterable diamond attribute: its id and name, how the front end shows it, whether
 * it takes part in search, its owning merchant and a value, each held as text behind plain
 * accessors.
 */
package com.solviria.bean;

public class RShaixuan1 {

    private String attr_id;	//钻石属性id
    /**
     * Codes are strings, so comparisons must use "1" to "4" as text; any other value, including
     * null, matches none of the documented kinds.
     */
    private String input_type;	//前台展示类型  1表示下拉，2表示单选，3表示多选,4表示输入框
    private String input_mode;	//输入表单类型
    private String attr_name;	//钻石属性名称
    private String is_filter;	//是否被搜索 0表示不被搜索，1表示被搜索
    private String agent_id;	//所属商家id
    private String value; //属性值

    public String getAttr_id() {
        return attr_id;
    }

    public void setAttr_id(String attr_id) {
        this.attr_id = attr_id;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public String getInput_type() {
        return input_type;
    }

    public void setInput_type(String input_type) {
        this.input_type = input_type;
    }

    public String getInput_mode() {
        return input_mode;
    }

    public void setInput_mode(String input_mode) {
        this.input_mode = input_mode;
    }

    public String getIs_filter() {
        return is_filter;
    }

    public void setIs_filter(String is_filter) {
        this.is_filter = is_filter;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

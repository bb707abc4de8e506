/*
 * Extends DatagridIndex with four extra strings, two names plus an attribute code and name, so
 * that DatagridIndexMapper.getDatagridIndexWrapList can return each index row together with these
 * values. The class only stores them; it fills, checks and derives none of them.
 */
package gp.dc.idx.model;

public class DgIndexWrap extends DatagridIndex {
    private String ou_name;
    private String d_name;

    /**
     * Set and read separately from ou_attr1_name; nothing here keeps the code and name pair in
     * step.
     */
    private String ou_attr1_code;
    private String ou_attr1_name;

    public String getOu_name() {
        return ou_name;
    }

    public void setOu_name(String ou_name) {
        this.ou_name = ou_name;
    }

    public String getD_name() {
        return d_name;
    }

    public void setD_name(String d_name) {
        this.d_name = d_name;
    }

    public String getOu_attr1_code() {
        return ou_attr1_code;
    }

    public void setOu_attr1_code(String ou_attr1_code) {
        this.ou_attr1_code = ou_attr1_code;
    }

    public String getOu_attr1_name() {
        return ou_attr1_name;
    }

    public void setOu_attr1_name(String ou_attr1_name) {
        this.ou_attr1_name = ou_attr1_name;
    }
}

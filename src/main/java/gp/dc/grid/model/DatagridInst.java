/*
 * Holds one DatagridInst record as a mutable bean that DatagridInstMapper returns from queries and
 * takes for insert, update and delete. Each field is reached only through a getter and setter that
 * keep the field's underscored name. No field is checked or derived from another.
 */
package gp.dc.grid.model;

public class DatagridInst {
    /**
     * As a primitive int this reads 0 until set. DatagridInstService.deleteDatagridInst passes it
     * to the index mapper to clear this grid's index rows.
     */
    private int    dg_id;
    /**
     * Primitive, so it is 0 rather than null when never assigned.
     */
    private int    tpl_id;
    private String type;
    private String b_code;
    private String b_inst;
    private String name;
    private String description;
    private String ou_code;
    private String d_code;

    /**
     * Carries template XML next to the instance fields. Nothing in this class ties its content to
     * tpl_id.
     */
    private String tpl_xml;

    public int getDg_id() {
        return dg_id;
    }

    public void setDg_id(int dg_id) {
        this.dg_id = dg_id;
    }

    public int getTpl_id() {
        return tpl_id;
    }

    public void setTpl_id(int tpl_id) {
        this.tpl_id = tpl_id;
    }

    public String getB_code() {
        return b_code;
    }

    public void setB_code(String b_code) {
        this.b_code = b_code;
    }

    public String getB_inst() {
        return b_inst;
    }

    public void setB_inst(String b_inst) {
        this.b_inst = b_inst;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOu_code() {
        return ou_code;
    }

    public void setOu_code(String ou_code) {
        this.ou_code = ou_code;
    }

    public String getD_code() {
        return d_code;
    }

    public void setD_code(String d_code) {
        this.d_code = d_code;
    }

    public String getTpl_xml() {
        return tpl_xml;
    }

    public void setTpl_xml(String tpl_xml) {
        this.tpl_xml = tpl_xml;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Plain mutable holder for one chosen function entry: a numeric id, category and function names, a
 * description, formula text, a numeric node id and a creator id. Each is read and written through
 * a matching getter and setter, with no validation or defaulting.
 */
package gp.web.report.model;

public class ChosenFuncPortlet
{
    /**
     * Primitive int, so an instance whose id was never set reads as 0 rather than null.
     */
    private int chosen_func_id;
    private String cate_name;
    private String func_name;
    private String description;
    private String formula;
    private int nodeId;
    /**
     * Kept as a String, unlike the int ids above, so it holds exactly what was set and may be
     * null.
     */
    private String createrId;

    public int getChosen_func_id() {
        return this.chosen_func_id;
    }

    public void setChosen_func_id(final int chosen_func_id) {
        this.chosen_func_id = chosen_func_id;
    }

    public String getCate_name() {
        return this.cate_name;
    }

    public void setCate_name(final String cate_name) {
        this.cate_name = cate_name;
    }

    public String getFunc_name() {
        return this.func_name;
    }

    public void setFunc_name(final String func_name) {
        this.func_name = func_name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getFormula() {
        return this.formula;
    }

    public void setFormula(final String formula) {
        this.formula = formula;
    }

    public int getNodeId() {
        return this.nodeId;
    }

    public void setNodeId(final int nodeId) {
        this.nodeId = nodeId;
    }

    public String getCreaterId() {
        return this.createrId;
    }

    public void setCreaterId(final String createrId) {
        this.createrId = createrId;
    }
}

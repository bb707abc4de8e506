/*
 * Holds one DgIdxDef record as a mutable bean. DgIdxDefMapper takes it whole for insert, update
 * and delete and returns it from its list query. Accessors keep the underscored field names.
 */
package gp.dc.idx.model;

public class DgIdxDef {

    /**
     * Primitive int, so it reads 0 until set, unlike the String fields, which start as null.
     */
    private int    idx_id;
    private String idx_name;
    private String idx_code;
    private String b_code;
    private String type;

    public String getIdx_name() {
        return idx_name;
    }

    public void setIdx_name(String idx_name) {
        this.idx_name = idx_name;
    }

    public String getIdx_code() {
        return idx_code;
    }

    public void setIdx_code(String idx_code) {
        this.idx_code = idx_code;
    }

    public String getB_code() {
        return b_code;
    }

    public void setB_code(String b_code) {
        this.b_code = b_code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIdx_id() {
        return idx_id;
    }

    public void setIdx_id(int idx_id) {
        this.idx_id = idx_id;
    }
}

/*
 * Extends DgIdxProp with an idx_code string; DgIdxPropMapper's wrap list query returns rows of
 * this type.
 */
package gp.dc.idx.model;

public class DgIdxPropWrap extends DgIdxProp {

    private String idx_code;

    public String getIdx_code() {
        return idx_code;
    }

    public void setIdx_code(String idx_code) {
        this.idx_code = idx_code;
    }
}

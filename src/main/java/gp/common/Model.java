/*
 * Holds one mutable DB_TYPE string, which stays null until setDB_TYPE stores a value.
 */
package gp.common;

public class Model {
    private String DB_TYPE;

    public void setDB_TYPE(String DB_TYPE){
        this.DB_TYPE = DB_TYPE;
    }

    public String getDB_TYPE(){
        return this.DB_TYPE;
    }
}

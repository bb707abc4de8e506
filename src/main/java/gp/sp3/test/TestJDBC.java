/*
 * Exercises the platform's JDBC helpers by hand: main runs testJDBCTemplate, which opens a MySQL
 * connection through DBUtil with fixed settings, logs one table's primary keys and columns through
 * DatabaseMetaData, logs the fields a query yields through DBUtil.getFieldsBySQL, and then closes
 * the connection. getTables and testInstallDb are further helpers that take an already open
 * Connection. testInstallDb checks for a database, creates it when absent, switches to it and runs
 * a SQL script. Error text from DBUtil calls is gathered in a StringBuilder that the caller passes
 * in.
 */
package gp.sp3.test;

import gp.platform.db.DBUtil;
import gp.platform.db.InstallUtil;
import gp.platform.db.ResultMetaData;
import gp.web.frm.model.FrmFld;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class TestJDBC {
	
	 /**
	  * Shared log4j logger named "service"; the metadata and install methods report their results
	  * only through it, at debug level.
	  */
	 protected static Logger logger = Logger.getLogger("service");

	public static void main(String args[])throws Exception{
		testJDBCTemplate();
	}

	/**
	 * Scans backward for the last non-zero byte and copies everything up to it, so trailing zero
	 * padding is dropped: for {65,66,0,0} off stops at 1 and the result is {65,66}. An array of
	 * only zeros, or an empty one, leaves off at -1 and yields a zero-length array.
	 */
	private static byte[] trimBytes(byte[] inBytes) {  
	    int off = 0;  
	    for(off = inBytes.length - 1; off >= 0; off -- ) {  
	        if(inBytes[off] != 0)  
	            break;  
	    }  
	  
	    byte[] retBytes = new byte[off + 1];  
	    System.arraycopy(inBytes,0,retBytes,0,off+1);  
	    return retBytes;  
	}  	
	
	/**
	 * Decodes the bytes as UTF-8 after trailing zero bytes are cut off, so a zero-padded
	 * fixed-width buffer gives a string without trailing NUL characters.
	 */
	private  static  String Bytes2Str(byte[] inBytes) throws UnsupportedEncodingException
	{
		return new String(trimBytes(inBytes),"UTF-8");	
	}
	
	
    public static void testJDBCTemplate() throws Exception {  
    	StringBuilder  sbErrMsg = new StringBuilder();
        // 驱动
        String dbType = "MYSQL";
        String mainDbName = "gplus_dev";
        String dbSrv = "localhost";
        int port = 3306;
        String uName = "root";
        String pwd = "";
       
        // A null return is treated as failure, and sbErrMsg is then logged as the reason.
        Connection conn = DBUtil.openDbConn(dbType, dbSrv, port, mainDbName, uName, pwd, sbErrMsg);  
        if(conn!=null) {
        	logger.debug("连接成功!");
            getFields(conn,"module");
            // The condition 1=2 is never true, so the query returns no rows and only its column
            // description is used.
            getFieldsFromRS(conn,"select * from module where 1=2");
        }else{
        	logger.debug("连接失败,错误信息:"+sbErrMsg);
        }
    	// Runs on both branches, so closeDbConn also receives null when opening failed.
    	DBUtil.closeDbConn(conn); 

		logger.debug("连接关闭!");
	}
    
    public static void getTables(Connection conn,String tblNamePattern) throws SQLException{
        DatabaseMetaData dbmd = conn.getMetaData(); 
        // tblNamePattern is a LIKE pattern, so wildcards such as % can match several tables.
        // Catalog and schema are left unrestricted, and only tables and views are listed.
        ResultSet rs =  dbmd.getTables(null,null,tblNamePattern ,new String[]{"TABLE","VIEW"});
        logger.debug("\ntables in database");
        while (rs.next()) { 
        	// Schema names are lower-cased, and any containing "sys" or "schema" are skipped,
        	// which drops names such as information_schema. A null schema becomes an empty string
        	// and is never skipped.
        	String tblSchem=rs.getString("TABLE_SCHEM")==null?"":rs.getString("TABLE_SCHEM").toLowerCase();
        	if (tblSchem.indexOf("sys")>=0 || tblSchem.indexOf("schema")>=0 )
        		continue;
        	logger.debug(String.format("cat=[%s],schem=[%s],\tname=[%s],\ttype=[%s]"
	        			,rs.getString("TABLE_CAT")
	        			,rs.getString("TABLE_SCHEM")
	        			,rs.getString("TABLE_NAME")
	        			,rs.getString("TABLE_TYPE")
	        			));
         }             	
    }    
    
    public static List<ResultMetaData> getResultMetaData(Connection conn,String tblName) throws SQLException{
        List<ResultMetaData> rmdLst=new ArrayList<ResultMetaData>();
        return rmdLst;
    }
    
    public static void getFields(Connection conn,String tblName) throws SQLException{
        DatabaseMetaData dbmd = conn.getMetaData(); 
        // One row comes back per key column; KEY_SEQ is that column's position in a composite key,
        // e.g. 1 and 2 for a two-column key.
        ResultSet pkrs =  dbmd.getPrimaryKeys(null,null,tblName); 
        logger.debug(String.format("\npk in table[%s]",tblName));
        String isPK="";
        
        while (pkrs.next()) { 
        	logger.debug(String.format("pk_name=[%s],pk_cols=[%s],pk_seq=[%d]"
		        			,pkrs.getString("PK_NAME")
		        			,pkrs.getString("COLUMN_NAME")
		        			,pkrs.getInt("KEY_SEQ")
		        			));
         }             
        // A null column pattern returns every column of the table, ordered by ordinal position as
        // JDBC specifies.
        ResultSet rs =  dbmd.getColumns(null,null,tblName,null); 
        logger.debug(String.format("\nfields in table[%s]",tblName));
        while (rs.next()) { 
        	// NULLABLE is compared with 1 (columnNullable), so columnNullableUnknown (2) is logged
        	// as false, the same as columnNoNulls (0).
        	logger.debug(String.format("name=[%s],\ttype=[%s],\tlen=[%d],\tprec=[%d],\tdefault_value=[%s],\tnullable=[%b],\tis_autoinc=[%s]"
	        			,rs.getString("COLUMN_NAME")
	        			,rs.getString("TYPE_NAME")
	        			,rs.getInt("COLUMN_SIZE")
	        			,rs.getInt("DECIMAL_DIGITS")
	        			,rs.getString("COLUMN_DEF")
	        			,rs.getInt("NULLABLE")==1
	        			,rs.getString("IS_AUTOINCREMENT")
	        			));
         }             	
    }
    
    
    public static void getFieldsFromRS(Connection conn,String sqlStr) throws Exception{
    	conn.createStatement();
    	

        // Each FrmFld returned describes one result column and is logged with its code, data type,
        // length, precision and nullability.
        List<FrmFld> fldList=DBUtil.getFieldsBySQL(conn, sqlStr);
        logger.debug(String.format("\nfields in result"));
        for(FrmFld fld:fldList)
        logger.debug(String.format("name=[%s],\ttype=[%s],\tlen=[%d],\tprec=[%d],\tnullable=[%s]"
        			,fld.getCode()
        			,fld.getDatatype()
        			,fld.getLen()
        			,fld.getPrec()
        			,fld.getNullable()
        			));
    }
    
	public static void installDb_Oracle(Connection conn){
		
	}
    /**
     * The database name and script location are fixed here; only the connection, database type and
     * DDL type come from the caller. The method returns nothing, so the log is its only outcome.
     */
    public static void testInstallDb(Connection conn,String dbType,String ddlType){
    	StringBuilder   sbErrMsg = new StringBuilder();
    	// isDebug is a static flag, so it stays set for every later InstallUtil use in the same
    	// JVM.
    	InstallUtil.isDebug=true;
    	String sqlFile="d:/ge_bytearray.sql";
    	String dbName = "gtt";
    	boolean ret = false;
    	// After a false return, an empty sbErrMsg is read as "database does not exist", while a
    	// non-empty one means the check itself failed.
    	ret = DBUtil.existsDb(conn, dbType,  dbName, sbErrMsg);
    	if (ret){
    		logger.debug("已存在:"+dbName);
    	}else if (sbErrMsg.length()==0){
    		logger.debug("不存在:"+dbName);
    		ret = DBUtil.createDb(conn, dbType,  dbName, sbErrMsg);
    		if(!ret){
        		logger.debug("执行失败,请参看:"+sbErrMsg);
        		return ;
    		}
    		else
    			logger.debug("创建数据库，执行成功!");
    	}else{
    		// When the existence check fails, the failure is logged and the method still goes on
    		// to switch databases and run the script.
    		logger.debug("执行失败,请参看:"+sbErrMsg);
    	}
    	// Switching comes before the script so that its statements run in dbName; a failure here
    	// ends the method.
    	ret = DBUtil.switchDb(conn, dbType,  dbName, sbErrMsg);
		if(!ret){
    		logger.debug("切换数据库执行失败,请参看:"+sbErrMsg);
    		return ;
		}
    	StringBuilder sb=new StringBuilder();
    	// Script messages are collected in sb rather than sbErrMsg, and the file is read as UTF-8.
    	ret=DBUtil.runSqlFile(conn,sqlFile, "UTF-8", dbType, ddlType, sb,true);
    	if (ret){
    		if (sbErrMsg.length()==0)
    			logger.debug("执行成功!");
    		else
    			logger.debug("执行成功,但可能发生了一些错误,请参看:"+sb);
    	}else{
    		logger.debug("执行失败,请参看:"+sb);
    	}
    	return ;
    }    
}

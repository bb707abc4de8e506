/*
 * Installation helpers that read and write the JDBC properties file, write an init lock marker and
 * copy files. Each public method reports a failure it catches by returning false and appending a
 * message to the caller's StringBuilder. getDbInfo parses the driver and URL from the properties
 * into a DbInfo, and saveDbInfo goes the other way, building the driver and URL through DBUtil
 * before writing the file.
 */
package gp.platform.db;

import gp.platform.model.DbInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

public class InstallUtil {
	protected static Logger logger = Logger.getLogger("service");
	/**
	 * The static block sets this to true at class load, so it reads true whenever used.
	 */
	public static boolean isDebug = false;
	static {
		isDebug = true;
	}
	
	
	/**
	 * 获取数据库配置信息
	 * @param sbErrMsg 错误信息
	 * @return 是否成功
	 */
	public static boolean getDbInfo(String propFile,DbInfo dbInfo,StringBuilder sbErrMsg)
	{
		// 从配置文件中获取
		String jdbcDrv = "";
		String jdbcUrl = "";
		
		// read db config file
		Properties p = null;
		try {
			p = PropertiesLoaderUtils.loadProperties(new FileSystemResource(propFile));
		} catch (IOException e1) {
			sbErrMsg.append("未能找到数据库连接配置文件[").append(propFile).append("]!");
			return false;
		}
		// Upper-casing makes the driver checks below case-insensitive; the first branch whose name
		// matches decides the database type.
		jdbcDrv = p.getProperty("jdbc.driverClassName").toUpperCase();
		jdbcUrl = p.getProperty("jdbc.databaseurl");
		dbInfo.setUser(p.getProperty("jdbc.username"));
		dbInfo.setPwd(p.getProperty("jdbc.password"));
		if (jdbcDrv.indexOf("MYSQL") >= 0){
			dbInfo.setDbType("MYSQL");
			dbInfo.setMainDb("mysql");
			// 形如：jdbc:mysql://ip:port/db?useUnicode=true&amp;characterEncoding=gbk
			int nPos1 = jdbcUrl.indexOf("://") + 3;
			int nPos2 = jdbcUrl.indexOf("/", nPos1);
			String dbSrv = jdbcUrl.substring(nPos1,nPos2);
			dbInfo.setDbSrv(dbSrv.split(":")[0]);
			dbInfo.setPort(Integer.parseInt(dbSrv.split(":")[1]));
			nPos1 = nPos2 + 1;
			nPos2 = jdbcUrl.indexOf("?", nPos1);
			dbInfo.setBizDb(nPos2 < 0 ? jdbcUrl.substring(nPos1) : jdbcUrl.substring(nPos1,nPos2));
		}
		else if (jdbcDrv.indexOf("ORACLE") >= 0){
			dbInfo.setDbType("ORACLE");
			// jdbc:oracle:thin:@ip:port[:1521]:bizdb[:orcl]
			int nPos1 = jdbcUrl.indexOf(":@") + 2;
			// Everything after ":@" is split on colons into host, port and a third part that
			// becomes mainDb; bizDb is left unset for Oracle.
			String dbSrv = jdbcUrl.substring(nPos1);
			dbInfo.setDbSrv(dbSrv.split(":")[0]);
			dbInfo.setPort(Integer.parseInt(dbSrv.split(":")[1]));
			dbInfo.setMainDb(dbSrv.split(":")[2]);
		}
		else if (jdbcDrv.indexOf("MICROSOFT.SQLSERVER") >= 0){
			dbInfo.setDbType("MSSQLSERVER");
			dbInfo.setMainDb("master");
			// jdbc:sqlserver://ip:port;DatabaseName=database_name
			int nPos1 = jdbcUrl.indexOf("://") + 3;
			int nPos2 = jdbcUrl.indexOf(";DatabaseName=", nPos1);
			String dbSrv = jdbcUrl.substring(nPos1,nPos2);
			dbInfo.setDbSrv(dbSrv.split(":")[0]);
			dbInfo.setPort(Integer.parseInt(dbSrv.split(":")[1]));
			nPos1 = jdbcUrl.indexOf("DatabaseName=") + "DatabaseName=".length();
			dbInfo.setBizDb(jdbcUrl.substring(nPos1));
		}
		else{
			sbErrMsg.append("尚不支持此种数据库![").append(jdbcDrv).append("]");
			return false;
		}
		
		return true;
	}
	
	/**
	 * 保存数据库配置信息 
	 * @param dbType
	 * @param dbSrv
	 * @param port
	 * @param dbName
	 * @param uName
	 * @param pwd
	 * @param propFile: 数据库配置文件
	 * @param sbErrMsg
	 * @return
	 */
	public static boolean saveDbInfo(String dbType,String dbSrv,int port,String dbName,String uName,String pwd,String propFile,StringBuilder sbErrMsg)
	{
		// 按照输入生成数据库配置文件
		StringBuilder sbDbInfo = new StringBuilder();
		
		String drvClassName = "";
		String url = "";
		drvClassName = DBUtil.getDbDrvClassName(dbType);
		url = DBUtil.getDbSrvUrl(dbType,dbSrv,port,dbName);
		// DBUtil signals an unsupported type with an empty driver class or URL.
		if (drvClassName.equals("") || url.equals("")){
			sbErrMsg.append(String.format("尚不支持此种数据库[%s]!",dbType));
			return false;
		}
		else{
			// Lines are CRLF-terminated key=value pairs; the pool settings are fixed, and the user
			// name and password are appended as given.
			sbDbInfo.append("jdbc.driverClassName=").append(drvClassName).append("\r\n");
			sbDbInfo.append("jdbc.databaseurl=").append(url).append("\r\n");
			sbDbInfo.append("jdbc.username=").append(uName).append("\r\n");
			sbDbInfo.append("jdbc.password=").append(pwd).append("\r\n");
			sbDbInfo.append("jdbc.maxActive=30\r\n");
			sbDbInfo.append("jdbc.initialSize=10\r\n");
			sbDbInfo.append("jdbc.maxWait=3000\r\n");
			sbDbInfo.append("jdbc.maxIdle=20\r\n");
			sbDbInfo.append("jdbc.minIdle=3\r\n");
			
			String dbInfoFile = propFile;
			OutputStreamWriter osw = null;
			try {
				// FileOutputStream truncates any existing file at this path, so the old settings
				// are replaced entirely.
				osw = new OutputStreamWriter(new FileOutputStream(dbInfoFile),"UTF-8");
				osw.write(sbDbInfo.toString());
				osw.flush();
				osw.close();
			} catch (UnsupportedEncodingException e) {
				sbErrMsg.append("指定了一个不支持的字符集[UTF-8]");
				return false;
			} catch (FileNotFoundException e1) {
				sbErrMsg.append("无法打开文件[").append(dbInfoFile).append("]");
				return false;
			} catch (IOException e) {
				sbErrMsg.append("写入文件[").append(dbInfoFile).append("]出错,").append(e.getMessage());
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * 产生一个初始化完成后的锁定标志文件 
	 */
	public static boolean makeInitLockFile(String lockFile,StringBuilder sbErrMsg)
	{
		OutputStreamWriter osw = null;
		try {
			// Any earlier marker is overwritten; the text asks for the file to be deleted before
			// initializing again.
			osw = new OutputStreamWriter(new FileOutputStream(lockFile),"UTF-8");
			osw.write("这是初始化完成后的锁定文件,需要重新初始化的话请先删除本文件");
			osw.flush();
			osw.close();
		} catch (FileNotFoundException e1) {
			sbErrMsg.append("无法打开文件[").append(lockFile).append("]");
			return false;
		} catch (IOException e) {
			sbErrMsg.append("写入文件[").append(lockFile).append("]出错,").append(e.getMessage());
			return false;
		}
		return true;
	}
	
	/**
	 * 拷贝文件
	 * @param srcFile
	 * @param desFile
	 * @param sbErrMsg
	 * @return
	 */
	public static boolean copyFile(String srcFile,String desFile,StringBuilder sbErrMsg)
	{
		FileInputStream input = null;
		FileOutputStream output = null;
		
		try {
			input = new FileInputStream(srcFile);	
		} catch (FileNotFoundException e) {
			sbErrMsg.append("文件[").append(srcFile).append("]不存在!");
			return false;
		}
		try {
			// If the target cannot be opened, the source opened above is closed before returning
			// false.
			output = new FileOutputStream(desFile);
		} catch (FileNotFoundException e) {
			sbErrMsg.append("无法打开文件[").append(desFile).append("]");
			try {
				input.close();
			} catch (IOException e1) {}
			return false;
		}
		try {
			// Copies in 4096-byte chunks until read returns -1, writing only the n bytes each read
			// filled.
			byte[] buffer = new byte[4096];
			int n = 0;
			while(-1 != (n = input.read(buffer))){
				output.write(buffer, 0, n);
			}
			output.flush();
			output.close();
			input.close();
		} catch (FileNotFoundException e) {
			sbErrMsg.append("无法打开文件[").append(desFile).append("]");
			try {
				input.close();
			} catch (IOException e1) {}
			return false;
		}catch (IOException e){
			sbErrMsg.append("读写文件出错,").append(e.getMessage());
			try {
				output.close();
				input.close();
			} catch (IOException e1) {}
			return false;
			
		}
		return true;
	}
}

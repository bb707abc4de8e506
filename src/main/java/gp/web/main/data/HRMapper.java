/*
 * Declares data access for employees, their positions, login users and the position hierarchy.
 * Most calls take a parameter map, and several return login ids or names as plain strings for
 * choosing users.
 */
package gp.web.main.data;

import gp.web.main.model.EmpPosition;
import gp.web.main.model.EmpUser;
import gp.web.main.model.Employee;
import gp.web.main.model.LoginUser;
import gp.web.main.model.Position;
import gp.web.main.model.PositionGp;

import java.util.List;
import java.util.Map;

public interface HRMapper {
	List<Employee> getEmployee(Map<String, Object> map);
	List<Employee> getEmployeeInHelp(Map<String, Object> map);
	int getEmployeeCount(Map<String, Object> map);
	void addEmployee(Map<String, Object> map);
	void updateEmployee(Map<String, Object> map);
	/**
	 * Separate narrow updates cover login id, portrait, CV and signature, so each can change
	 * without rewriting the whole employee.
	 */
	void updateEmployeeLoginId(Map<String, Object> map);
	void updateEmployeePortrait(Map<String, Object> map);
	void updateEmployeeCV(Map<String, Object> map);
	void deleteEmployee(Map<String, Object> map);
	void deleteEmployeePosition(Map<String, Object> map);
	/**
	 * Returns a boxed Integer looked up by login id from the map.
	 */
	Integer getEmployeeSgnByLoginId(Map<String, Object> map);
	void updateEmployeeSignature(Map<String, Object> map);
	Integer getUserIdByEmployeeId(Map<String, Object> map);
	
	List<EmpPosition> getEmpPositionList(Map<String, Object> map);
	List<EmpPosition> getAllEmpPositionList(Map<String, Object> map);
	List<EmpPosition> getEmpPositionListByEid(Map<String, Object> map);
	void addEmpPosition(Map<String, Object> map);
	/**
	 * Records leaving a position as its own call, apart from deleteEmployeePosition.
	 */
	void offDutyEmpPosition(Map<String, Object> map);
	
	List<EmpPosition> getManList(Map<String, Object> map);
	List<EmpPosition> getEmpPosition(Map<String, Object> map);
	List<Position> getPositionListByParent(Map<String, Object> map);
	/**
	 * The one position query that takes a bare login id string.
	 */
	List<EmpPosition> getPositionListByLoginId(String loginId);
	/**
	 * Both look up the superior of the position described by the given EmpPosition, one as a
	 * Position and one as a user string.
	 */
	Position getParentPositionBySubPst(EmpPosition e);
	String getParentPstUserBySubPst(EmpPosition e);
	/**
	 * User strings are selected by position level or by position code, each with a variant that
	 * also filters on a function code.
	 */
	List<String> getUserByPstLevel(Map<String, Object> map);
	List<String> getUserByPstLevelFuncCode(Map<String, Object> map);
	List<String> getUserByPstCode(Map<String, Object> map);
	List<String> getUserByPstCodeFuncCode(Map<String, Object> map);
	
	List<LoginUser> getLoginUserList(Map<String, Object> map);
	void addEmpUser(Map<String, Object> map);
	void updateEmpUser(Map<String, Object> map);
	/**
	 * getLoginUser and getEmpUser both return LoginUser lists, and getEmpUserList returns EmpUser
	 * rows.
	 */
	List<LoginUser> getLoginUser(Map<String, Object> map);
	List<LoginUser> getEmpUser(Map<String, Object> map);
	void delEmpUser(Map<String, Object> map);
	List<EmpUser> getEmpUserList(Map<String, Object> map);
	
	List<PositionGp> getPositionList(Map<String, Object> map);
	/**
	 * Position writes take PositionGp objects, while reads by parent return Position.
	 */
	void updatePosition(PositionGp positionGp);
	void addPosition(PositionGp positionGp);
	void deletePosition(PositionGp positionGp);
	List<Position> getPositionByParent(Map<String, Object> map);
	List<PositionGp> getPositionUpdatedList(Map<String, Object> map);
	List<PositionGp> getPstListByFuncCode(Map<String, Object> map);
}

/*
 * Holds one named business attribute value and compares it against another value using an operator
 * string. cmp picks a typed helper from the exact runtime class of the right operand. Each helper
 * converts this attrValue to that type, parsing its toString when needed, and evaluates attrValue
 * op o. Integer comparisons fall back to double comparison, and dates accept two text formats.
 * Strings and booleans support only == and !=, and an unsupported operator or type ends in an
 * Exception.
 */
package gp.wf.bo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BoAttr{
	
	public String processId;
	
	public String classType;
	
	public String attrName;
	public Object attrValue;
	public String valueType;
	
	/**
	 * Matching is by exact class, so a subclass such as java.sql.Timestamp is not treated as Date
	 * and reaches the final throw. A null o fails at getClass. Example: with attrValue "7", cmp("
	 * > ", 5L) trims the operator to ">" and returns true.
	 */
	public boolean cmp(String t,Object o) throws NumberFormatException,Exception{
		//t==,!=,>,<,>=,<=
		Class oc=o.getClass();
		t=t.trim();
		if(oc==Long.class){
			return cmpLong((Long)o,t);
		}
		if(oc==Integer.class){
			return cmpInt((Integer)o,t);
		}
		if(oc==Float.class){
			return cmpFloat((Float)o,t);
		}
		if(oc==Double.class){
			return cmpDouble((Double)o,t);
		}
		if(oc==String.class){
			return cmpString((String)o,t);
		}
		if(oc==Date.class){
			return cmpDate((Date)o,t);
		}
		if(oc==Boolean.class){
			return cmpBoolean((Boolean)o,t);
		} 
		if(oc==BoAttr.class){
			return cmpBo(t,(BoAttr)o);
		}
		throw new Exception();
		
	}
	
	/**
	 * Unwraps the other attribute and recurses, so the comparison type comes from bo.attrValue.
	 */
	protected boolean cmpBo(String t,BoAttr bo) throws NumberFormatException,Exception{
		return cmp(t,bo.attrValue);
	}
	
	protected boolean cmpLong(Long o,String t) throws Exception{
		try{
			Long value=Long.parseLong(this.attrValue.toString());
			if(t.equals("==")){
				if(value.equals(o))
					return true;
				else
					return false;
			}else if(t.equals("!=")){
				if(!value.equals(o))
					return true;
				else
					return false;
			}else if(t.equals(">")){
				if(value>o)
					return true;
				else
					return false;
			}else if(t.equals("<")){
				if(value<o)
					return true;
				else
					return false;
			}else if(t.equals(">=")){
				if(value>=o)
					return true;
				else
					return false;
			}else if(t.equals("<=")){
				if(value<=o)
					return true;
				else
					return false;
			}else
				throw new Exception();
		}catch(Exception ex){
			// Reached when attrValue is not a whole number or the operator is unknown. For
			// example, attrValue "2.5" against 2L with ">" compares 2.5>2.0 and returns true. An
			// unknown operator is thrown again by cmpDouble.
			return cmpDouble(o.doubleValue(),t);
		}
		
	}
	protected boolean cmpInt(Integer o,String t) throws Exception{
		try{
			Integer value=Integer.parseInt(this.attrValue.toString());
			if(t.equals("==")){
				if(value.equals(o))
					return true;
				else
					return false;
			}else if(t.equals("!=")){
				if(!value.equals(o))
					return true;
				else
					return false;
			}else if(t.equals(">")){
				if(value>o)
					return true;
				else
					return false;
			}else if(t.equals("<")){
				if(value<o)
					return true;
				else
					return false;
			}else if(t.equals(">=")){
				if(value>=o)
					return true;
				else
					return false;
			}else if(t.equals("<=")){
				if(value<=o)
					return true;
				else
					return false;
			}else
				throw new Exception();
		}catch(Exception ex){	
			return cmpDouble(o.doubleValue(),t);
		}
		
	}	
	protected boolean cmpFloat(Float o,String t) throws Exception{
		Float value=Float.parseFloat(this.attrValue.toString());
		if(t.equals("==")){
			// Equality allows a difference below 0.00001, so 1.000001 equals 1.0. A parse failure
			// of attrValue propagates to the caller.
			if(Math.abs(value-o)<0.00001)
				return true;
			else
				return false;
		}else if(t.equals("!=")){
			if(Math.abs(value-o)>=0.00001)
				return true;
			else
				return false;
		}else if(t.equals(">")){
			if(value>o)
				return true;
			else
				return false;
		}else if(t.equals("<")){
			if(value<o)
				return true;
			else
				return false;
		}else if(t.equals(">=")){
			if(value>=o)
				return true;
			else
				return false;
		}else if(t.equals("<=")){
			if(value<=o)
				return true;
			else
				return false;
		}else
			throw new Exception();
	}
	protected boolean cmpDouble(Double o,String t) throws Exception{
		Double value=Double.parseDouble(this.attrValue.toString());
		if(t.equals("==")){
			// ==/!= use a 1e-9 tolerance, while the ordering operators compare exactly.
			if(Math.abs(value-o)<0.000000001)
				return true;
			else
				return false;
		}else if(t.equals("!=")){
			if(Math.abs(value-o)>=0.000000001)
				return true;
			else
				return false;
		}else if(t.equals(">")){
			if(value>o)
				return true;
			else
				return false;
		}else if(t.equals("<")){
			if(value<o)
				return true;
			else
				return false;
		}else if(t.equals(">=")){
			if(value>=o)
				return true;
			else
				return false;
		}else if(t.equals("<=")){
			if(value<=o)
				return true;
			else
				return false;
		}else
			throw new Exception();
	}	
	protected boolean cmpString(String o,String t) throws Exception{
		// When the attribute holds a Date, the string operand is parsed as a date. The full
		// timestamp pattern is tried first, then the date-only pattern, and all six operators are
		// then available through cmpDate.
		if(this.attrValue.getClass()==Date.class){
			Date value=null;
			try{
				SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				value=format.parse(o.toString());
			}catch(Exception ex){
				SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
				value=format.parse(o.toString());
			}	
			return cmpDate(value,t);
		}
		// For any other attribute, only == and != are accepted, as exact case-sensitive text
		// equality.
		String value=this.attrValue.toString();
		if(t.equals("==")){
			     return value.equals(o);	
		}else if(t.equals("!=")){
				 return !(value.equals(o));
		}else
			throw new Exception();
	}
	
	protected boolean cmpBoolean(Boolean o,String t) throws Exception{
		// Any text other than "true", ignoring case, parses as false.
		Boolean value=Boolean.parseBoolean(this.attrValue.toString());
		if(t.equals("==")){
			if(value==o)
				return true;
			else
				return false;
		}else if(t.equals("!=")){
			if(value!=o)
				return true;
			else
				return false;
		}else
			throw new Exception();
	}	
	protected boolean cmpDate(Date o,String t) throws Exception{
		Date value=null;
		// Non-Date values are parsed from text with the same two patterns as cmpString. If the
		// second parse also fails, that exception propagates.
		if(this.attrValue.getClass()==Date.class){
			value=(Date)this.attrValue;
		}else{
			try{
				SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				value=format.parse(this.attrValue.toString());
			}catch(Exception ex){
				SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
				value=format.parse(this.attrValue.toString());
			}
		}
		// Equality is exact to the millisecond, so a date-only value equals only a timestamp at
		// midnight of that day in the default time zone.
		if(t.equals("==")){
		     return value.equals(o);	
		}else if(t.equals("!=")){
			 return !(value.equals(o));
		}else if(t.equals(">")){
			return value.after(o);
		}else if(t.equals("<")){
			return value.before(o);
		}else if(t.equals(">=")){
			if(value.after(o)||value.equals(o))
				return true;
			else
				return false;
		}else if(t.equals("<=")){
			if(value.before(o)||value.equals(o))
				return true;
			else
				return false;
		}else
			throw new Exception();
		
	}
	
}

/*
 * Holds a contact's name and e-mail address. toString yields the name, and that name is also what
 * sorting compares.
 */
package epr.selectiontool.repository;

public class contactInfo implements Comparable<Object> {
	private String name;
	private String eMailAddress;
	
	public void seteMailAddress(String eMailAddress) {
		this.eMailAddress = eMailAddress;
	}
	public void setName(String name) {
		this.name = name;
	}
	public contactInfo(String name, String eMailAddress){
		this.name=name;
		this.eMailAddress=eMailAddress;
		
	}
	
	public String geteMailAddress() {
		return eMailAddress;
	}
	public String getName() {
		return name;
	}
 
	@Override
	public String toString() {
		return getName();
	}
	
	/**
	 * Compares case-insensitively against the argument's toString, so "bob" and "Bob" rank equal.
	 */
	@Override
	public int compareTo(Object arg0) {
		return toString().compareToIgnoreCase(arg0.toString());
	}
	
	
	
	

}

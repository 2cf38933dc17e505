/*
 * Read-only record of a language's code, display name and image ID, all set once by the
 * constructor.
 */
package epr.selectiontool.repository;

public class languageItem {     
	private String designation;
	
	public String getDesignation() {
		return designation;
	}
	public String getCode() {
		return code;
	}
	public String getImgID() {
		return imgID;
	}
	private String code;
	private String imgID;
	
   public languageItem(String code,String designation, String imgID){
    	this.code=code;  
    	this.designation=designation;
    	this.imgID=imgID;
    }
   
}

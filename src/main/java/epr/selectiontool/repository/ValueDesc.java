/*
 * Pairs a value code with its display text, and toString returns the translation so list widgets
 * show the label. The available flag is set true in the constructor and changed nowhere here.
 */
package epr.selectiontool.repository;

public class ValueDesc {

	  private String code;
	  private String translation;
	  
	  private boolean available;
	  
	  public boolean isAvailable() {
		return available;
	}

	public String getCode() {
	    return code;
	  }

	  public String getTranslation() {
	    return translation;
	  }

	  public ValueDesc(final String code, final String translation) {
	    this.code = code;
	    this.translation = translation;
	    available=true;
	  }
	  
	  @Override
	  public String toString() {
	    return translation;
	  }

	
}

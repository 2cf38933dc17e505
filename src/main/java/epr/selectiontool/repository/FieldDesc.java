/*
 * Describes one selectable product attribute: its column name and label, the ordered set of coded
 * values, the subset currently available and the user's chosen code. DataBaseHelper.getToolFields
 * fills it through addValue, and getDataSelection turns the chosen code into a WHERE term through
 * getSqlString. A separate per-product feature map must be set up by initProductFeaturesMap before
 * addProductFeature or isFeatureAvailable are called; getProductsValues then lists the codes
 * present among those products.
 */
package epr.selectiontool.repository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

public class FieldDesc implements Cloneable {
	
	private String AttributeName;
	private int Order;
	private int TranslateID;
	private String translation;
	private int Type;
	/**
	 * Insertion-ordered, so the order in which addValue received the codes fixes the order that
	 * getValuesOrder returns.
	 */
	private LinkedHashMap<String,ValueDesc> valuesList = new LinkedHashMap<String,ValueDesc>();
	private HashMap<String,HashSet<String>> productsFeatures;

	private ArrayList productsID_List;
	private Vector<String> availableValues=new Vector<String>();
	
	private String selectedCode="";
	
	public boolean hasSelectionBeenDone(){
		return !selectedCode.equals("");
	}
	
	public String getSelectedCode() {
		return selectedCode;
	}

	/**
	 * The position is counted within the available values only, so hiding values shifts it; the
	 * result is -1 when nothing is selected or the chosen code is not currently available.
	 */
	public int getSelectedIndex(){
		int index=-1;
		Vector<ValueDesc> valuesOrder = getValuesOrder();
		for(int l_I=0;l_I<valuesOrder.size();l_I++)
			if(valuesOrder.get(l_I).getCode().equals(selectedCode)){
				index=l_I;
				break;
			}
		return index;
	}

	public void setSelectedCode(String selectedCode) {
		this.selectedCode = selectedCode;
	}
	
	public String getSqlString(){
		return AttributeName+"='"+selectedCode+"'";
	}
	
	public FieldDesc(){

	}
	
	public String getAttributeName() {
		return AttributeName;
	}
	public void setAttributeName(String attributeName) {
		AttributeName = attributeName;
	}
	public int getOrder() {
		return Order;
	}
	public void setOrder(int order) {
		Order = order;
	}
	public int getTranslateID() {
		return TranslateID;
	}
	public void setTranslateID(int translateID) {
		TranslateID = translateID;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	
	public void reset() {
		resetAvailableValues();selectedCode="";
	}
	
	public void resetAvailableValues() {
		availableValues.clear();
	}

	/**
	 * Skips the "<NO>" marker and codes already present, unlike addArrayOfAvailableValue, which
	 * takes the array as given.
	 */
	public void addAvailableValue(String value) {
		if(!value.equals("<NO>")) 
			if(!availableValues.contains(value))
			availableValues.add(value);
	} 
	
	public void addArrayOfAvailableValue(String[] values) {
		resetAvailableValues();
		availableValues.addAll(Arrays.asList(values));
	} 
	
	/**
	 * Returns the live list, so changes made by the caller alter this field's availability.
	 */
	public Vector<String> getAvailableValues() {
		return availableValues;
	}
	
	public String[] getAvailableValuesAsArray() {
		return availableValues.toArray(new String[availableValues.size()]);
	}

	/**
	 * Get the available values in the order they were added
	 * @return The list of values in the correct order
	 */
	public Vector<ValueDesc> getValuesOrder() {
		Vector<ValueDesc> res = new Vector<ValueDesc>();
		Iterator<ValueDesc> itera = valuesList.values().iterator();
		while(itera.hasNext()){
			 ValueDesc currentOne = itera.next();
			 if(availableValues.contains(currentOne.getCode()))
				 res.add(currentOne);
		}
		return res;
	}
	
	/**
	 * @return The available values in the order they were added
	 */
	public ValueDesc[] getValuesAsArray() {
		Vector<ValueDesc> res = getValuesOrder();
		return res.toArray(new ValueDesc[res.size()]);
	} 
	
	/**
	 * A repeated code replaces its ValueDesc but keeps its first position in valuesList, while
	 * availableValues gains a second copy.
	 */
	public void addValue(String code,String translation){
		valuesList.put(code, new ValueDesc(code,translation));
		availableValues.add(code);
	}
	
	/**
	 * With no selection, this falls back to the translation of the first value added.
	 */
	public String getValueTranslation(){
		return selectedCode.equals("")?valuesList.values().iterator().next().getTranslation():valuesList.get(selectedCode).getTranslation();
	}
	
	public String getValueTranslation(String code){
		return valuesList.get(code).getTranslation();
	}

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}
	
	public void initProductFeaturesMap(ArrayList<String> products_id){
		productsID_List=new ArrayList<String>(products_id.size());
		productsID_List.addAll(products_id);
		productsFeatures=new HashMap<String, HashSet<String>>();
		for(int l_I=0;l_I<products_id.size();l_I++){
			productsFeatures.put(products_id.get(l_I),new HashSet<String>());
		}
	}
	
	/**
	 * productId must be one of the IDs given to initProductFeaturesMap; otherwise the map has no
	 * set for it.
	 */
	public void addProductFeature(String productId, String featureCode){
		productsFeatures.get(productId).add(featureCode);
	}
	
	/**
	 * The index refers to the order of the ID list passed to initProductFeaturesMap.
	 */
	public boolean isFeatureAvailable(int index_productId, String featureCode){
		return productsFeatures.get(productsID_List.get(index_productId)).contains(featureCode);
	}
	
	private boolean allFeaturesSimilar=false;
	
	/**
	 * Keeps each value held by at least one product and adds up the holders. If products times
	 * kept values equals that sum, every product has every kept value. Example: with 3 products, A
	 * held by 3 and B held by 1 gives 3*2=6 against 4, so the flag is false.
	 */
	public Vector<ValueDesc> getProductsValues() {
		Vector<ValueDesc> res = new Vector<ValueDesc>();
		int nbFeatures = 0,nb;
		Iterator<ValueDesc> itera = valuesList.values().iterator();
		while(itera.hasNext()){
			 ValueDesc currentOne = itera.next();
			 nb = 0;
			 Iterator<HashSet<String>> featuresIterator = productsFeatures.values().iterator();
			 while(featuresIterator.hasNext()){
					HashSet<String> currentProductFeatures = featuresIterator.next();
					if(currentProductFeatures.contains(currentOne.getCode())){
						nb++;
					}					 
			 }
			 if(nb>0){
				 res.add(currentOne);
				 nbFeatures+=nb;
			 }
		}
		allFeaturesSimilar = (getNumberOfProducts() * res.size() == nbFeatures);
		return res;
	}
	
	public int getNumberOfProducts(){
		return productsFeatures.size();
	}
	
	/**
	 * Reflects only the latest getProductsValues call and is false before the first one.
	 */
	public boolean areAllFeaturesSimilar(){
		return allFeaturesSimilar;
	}
}

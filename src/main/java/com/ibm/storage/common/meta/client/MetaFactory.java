package com.ibm.storage.common.meta.client;

/**
 * This class will contain static methods representing the objects that come out of
 * different client and server interactions. As unforseen conditions arise in patterns of
 * metadata objects, this will be the place that builds and optimizes them by encapsulating
 * their creation in a low-maintenance way. In more succint terms, this is a class
 * designed to use the MetaProvider support to generate objects that are very common in
 * our client-server interactions that for some reason or other have to be constructed
 * in a very rigid manner.
 *
 * @see MetaProvider
 */
public class MetaFactory {

	/**
	 * Constructs a Class-based Policy representation that makes it equivalent
	 * to whatever an MP.execute() will return for the usepolicy command.
	 * @param name the name of the policy (input to the usepolicy command).
	 * @return the Class-based Policy representation.
	 */
	public static MetaClass getPolicyClass(String name) {
		// the key properties of a Policy
		MetaClass retClass = new MetaClass("STC_PolicySet", null);

		// These four arrays are read by the same index, so they must stay the same length and in
		// matching order. "Name" gets scope 8 and the other three get scope 3.
		String[] theKeyPropNames = {"Name", "SystemName", "SystemCreationClassName", "CreationClassName"};
		String[] theKeyPropValues = {"", "", "STC_Cluster", "STC_PolicySet"};
		int[] theKeyPropDisplayScope = {8,
									3,
									3,
									3};
        // build properties
		for(int i = 0; i < theKeyPropNames.length; i++) {

			// Every property is a key of type 9, with its default taken from theKeyPropValues.
			// Name and SystemName default to the empty string.
			MetaProperty pProp = new MetaProperty(theKeyPropNames[i], retClass);

			pProp.setDisplayName(theKeyPropNames[i]);
			pProp.setDisplayScope(theKeyPropDisplayScope[i]);
			pProp.setKey(true);
			pProp.setDataType(9);
			pProp.setDefault(theKeyPropValues[i]);
			retClass.addProperty(pProp);
		}
		// build and add the method
		MetaMethod usePolicy = new MetaMethod("Activate", retClass);
		usePolicy.setCLIName("usepolicy");
		usePolicy.setStatic(false);
		usePolicy.setDataType(5);

		// now we need the parameter that goes into the method
		MetaParameter mpName = new MetaParameter("Name", usePolicy);
		// A new MetaProvider becomes the class's parent, and Activate is set as its processing
		// method.
		MetaProvider mpMother = new MetaProvider();
		retClass.setParent(mpMother);
		mpMother.setProcessingMethod(usePolicy);

		try {
			// A MetaProcessException is rethrown unchecked, so callers of getPolicyClass need no
			// throws clause.
			mpName.setValue(name);
		}
		catch (MetaProcessException mpe) {
			throw new RuntimeException("Something Gone Bad: " + mpe.getMessage());
		}
		// The parameter gets scope 4 after its value is set.
		mpName.setDisplayScope(4);
		usePolicy.addParameter(mpName);
		retClass.addMethod(usePolicy);

		return retClass;
	}

	/**
	 * This is a stub method, meant to confirm the Functional Definition, and
	 * confirm to yourself and the developer how it basically gets run.
	 * @param args the command line arguments (unused).
	 */
	public static void main(String[] args) {
		// Builds the policy and looks up its method and properties. The results are discarded and
		// nothing is printed.
		MetaClass mpClassTest = getPolicyClass("DEFAULT_POLICY");
		mpClassTest.getMethodByName("Activate");
		mpClassTest.getProperties();
	}
}

/*
 * Base class for helpers that save and load objects by name or through streams, without fixing the
 * format. It holds the settings that subclasses share: a base path, extensions for XML, object and
 * JSON files, and a string encoding that defaults to UTF-8. Subclasses supply the read, write and
 * extension methods, and this class only stores and exposes the settings.
 */
package com.pelnono.android.helper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

abstract public class AbstractSerializableObjectCacheHelper {
	/**
	 * The base path under which objects are stored
	 */
	protected String basePath = null;
	
	/**
	 * The extension added to the XML files.
	 */
	protected String xmlExt = ".xml";
	
	/**
	 * The extension added to the object files.
	 */
	protected String objExt = ".obj";
	
	/**
	 * The extension added to the JSON files
	 */
	protected String jsonExt = ".json";
	
	/**
	 * The encoding used for the Strings
	 */
	protected String encoding;
	
	//Init
	public AbstractSerializableObjectCacheHelper() {
		//default encoding
		encoding = "UTF-8";
	}
	
	/**
	 * this() runs first and sets the UTF-8 encoding, then the path is stored; the extensions keep
	 * their defaults.
	 */
	public AbstractSerializableObjectCacheHelper(String basePath) {
		this();
		this.basePath = basePath;
	}
	
	public AbstractSerializableObjectCacheHelper(String basePath, String ext) {
		// Uses one extension for both XML and object files; the JSON extension stays ".json".
		this(basePath, ext, ext);
	}
	
	/**
	 * Chaining means the encoding and basePath are set before the two extensions are replaced.
	 */
	public AbstractSerializableObjectCacheHelper(String basePath, String xmlExt, String objExt) {
		this(basePath);
		this.xmlExt = xmlExt;
		this.objExt = objExt;
	}
	
	//Abstract
	abstract public Object getObject(InputStream in) throws FileNotFoundException, IOException, ClassNotFoundException;
	/**
	 * How a name turns into a file, if at all, is up to the subclass.
	 */
	abstract public Object getObject(String name) throws FileNotFoundException, IOException, ClassNotFoundException;
	abstract public void saveObject(Object value, String name) throws IOException, ClassCastException;
	abstract public void saveObject(Object value, OutputStream out) throws IOException, ClassCastException;
	abstract public void setExt(String ext);
	abstract public String getExt();
	   
	
	//Setters and getters
	public void setBasePath(String basePath) {
		// basePath stays null when the no-argument constructor is used and this setter is never
		// called.
		this.basePath = basePath;
	}
	
	public String getBasePath() {
		return this.basePath;
	}
	
	/**
	 * The extension setters are protected, so only subclasses and classes in the same package can
	 * change them.
	 */
	protected void setXmlExt(String xmlExt) {
		this.xmlExt = xmlExt;
	}

	protected String getXmlExt() {
		return this.xmlExt;
	}

	protected void setJsonExt(String ext) {
		this.jsonExt = ext;
	}

	protected String getJsonExt() {
		return this.jsonExt;
	}
	
	protected void setObjExt(String objExt) {
		this.objExt = objExt;
	}
	
	protected String getObjExt() {
		return this.objExt;
	}
	
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
	
	public String getEncoding() {
		return encoding;
	}
}

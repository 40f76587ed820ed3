package com.pelnono.android.helper;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.GregorianCalendar;

public class SerializableObjectCacheHelper extends AbstractSerializableObjectCacheHelper {

	private final static String TAG = SerializableObjectCacheHelper.class.getSimpleName();

	public SerializableObjectCacheHelper() {
		super();
	}

	/**
	 * S'instancie avec un chemin de base
	 */
	public SerializableObjectCacheHelper(final String basePath) {
		super(basePath);
	}

	/**
	 * S'instancie avec un chemin de base et une extension
	 */
	public SerializableObjectCacheHelper(final String basePath, final String objExtension) {
		super(basePath, objExtension);
	}

	/**
	 * S'instancie avec un chemin de base, une extension pour les fichiers objet et une extension pour les fichiers xml
	 */
	public SerializableObjectCacheHelper(final String basePath, final String xmlExtension, final String objExtension) {
		super(basePath, xmlExtension, objExtension);
	}

	
	public void setExt(String ext){
		setObjExt(ext);
	}
	
	public String getExt(){
		return getObjExt();
	}
	
	
	/**
	 * Retourne un objet récupéré dans un fichier sans renvoyer d'IOException<br>
	 * Si l'objet existe, le renvoit, sinon renvoit null
	 */
	public Object getObjectQuiet(final String fileName) throws ClassNotFoundException {
		Object resObj = null;
		try {
			resObj = getObject(fileName);
		} catch (IOException e) {
		}
		return resObj;
	}

	public Object getObject(final String fileName) throws FileNotFoundException, IOException, ClassNotFoundException {
		return getObject(fileName, false);
	}

	/**
	 * The expiry date lives in a sibling entry named fileName + "-expiryDate". If that entry is
	 * missing, unreadable or not a calendar, the data counts as expired and null is returned
	 * without opening the data file.
	 */
	public Object getObject(final String fileName, final boolean checkExpiry) throws FileNotFoundException, IOException, ClassNotFoundException {
		boolean isExpiry = false;
		if (checkExpiry) { // Dans le cas où il faut analyser une date d'expiration pour renvoyer null
			try {
				GregorianCalendar gcExpiryDate = (GregorianCalendar) getObject(fileName + "-expiryDate");
				GregorianCalendar gcNow = new GregorianCalendar();
				// The comparison is strict, so an expiry date equal to now counts as expired.
				if (gcExpiryDate.after(gcNow)) {
					isExpiry = false; // Date de cache pas expirée
				} else {
					isExpiry = true;
				}
			} catch (Exception e) {
				Log.d(TAG, "getObject cacheExpiryDate error", e);
				isExpiry = true;
			}
		}

		Object resObj = null;
		if (!isExpiry) {
			// A null basePath uses fileName as is, with no extension. Otherwise a separator is
			// added only if missing. For example, basePath "/cache" with objExt ".obj" and
			// fileName "news" gives "/cache/news.obj".
			FileInputStream fis = new FileInputStream(basePath != null ? basePath + (basePath.endsWith(File.separator) ? ""
					: File.separator) + fileName + objExt : fileName);
			try {
				ObjectInputStream inFile = new ObjectInputStream(fis);
				resObj = (Serializable) inFile.readObject();
				inFile.close();
			} finally {
				fis.close();
			}
		}
		return resObj;
	}

	/**
	 * obj must implement Serializable, otherwise the cast throws ClassCastException.
	 */
	public void saveObject(final Object obj, final String fileName) throws IOException, ClassCastException {
		try {
			FileOutputStream fos = new FileOutputStream(basePath != null ? basePath + (basePath.endsWith(File.separator) ? ""
					: File.separator) + fileName + objExt : fileName);
			try {
				ObjectOutputStream outFile = new ObjectOutputStream(fos);
				outFile.writeObject((Serializable) obj);
				outFile.close();
			} finally {
				fos.close();
			}
		} catch (IOException ioe) {
			Log.d(TAG, "saveObject error", ioe);
			throw ioe;
		}
	}

	/**
	 * Data is written before the expiry entry. If writing the expiry fails, this is only logged,
	 * and getObject(name, true) then treats the data as expired. A null date writes no expiry
	 * entry and leaves any older one in place.
	 */
	public void saveObject(final Object obj, final String fileName, final GregorianCalendar cacheExpiryDate) throws IOException, ClassCastException {
		// The data goes through the two-argument saveObject, which logs and rethrows its
		// IOException.
		saveObject(obj, fileName);

		if (cacheExpiryDate != null) {
			try {
				saveObject(cacheExpiryDate, fileName + "-expiryDate");
			} catch (Exception e) {
				Log.d(TAG, "saveObject cacheExpiryDate error", e);
			}
		}
	}

	/**
	 * Supprime le fichier de nom filename
	 */
	public void deleteObject(final String fileName) {
		// Only the data file is removed, and the "-expiryDate" entry stays. The delete result is
		// ignored, so a missing file is not an error.
		final String filePath = basePath != null ? basePath + (basePath.endsWith(File.separator) ? "" : File.separator) + fileName + objExt : fileName;
		try {
			File delFile = new File(filePath);
			delFile.delete();
		} catch (Exception e) {
			Log.d(TAG, "deleteObject error in (" + filePath + ")", e);
		}
	}

	@Override
	public Object getObject(final InputStream in) throws FileNotFoundException, IOException, ClassNotFoundException {
		ObjectInputStream inFile = new ObjectInputStream(in);
		Object resObj = (Serializable) inFile.readObject();
		inFile.close();
		return resObj;
	}

	@Override
	public void saveObject(final Object obj, final OutputStream out) throws IOException, ClassCastException {
		ObjectOutputStream outFile = new ObjectOutputStream(out);
		outFile.writeObject((Serializable) obj);
		outFile.close();
	}

}

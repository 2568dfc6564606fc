/*
 * Serializable base of the models. It gives each model an id, which isValidated accepts only when
 * it is above zero.
 */
package com.calnenix.yeju.model;

import java.io.Serializable;

/**
 * Base model
 */
public class BaseModel implements Serializable{
	public long id;

	public int versionCode;

	public String osVersion;


	public boolean isValidated() {
		return id > 0;
	}


}

/*
 * Empty base type that ImageGroup extends; it declares no members.
 */
package com.calnenix.imagechooser.model;

public class BaseModel {
}

package com.calnenix.imagechooser.f;

/**
 * Common supertype for model classes such as ImageGroup; it declares no members.
 */
public class BaseModel {
}

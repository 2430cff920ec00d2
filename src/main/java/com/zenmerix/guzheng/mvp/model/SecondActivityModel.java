/*
 * Empty class with no fields or methods.
 */
package com.zenmerix.guzheng.mvp.model;

public class SecondActivityModel {
}

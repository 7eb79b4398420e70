/*
 * Declares nothing of its own, so it carries only the members it inherits from Result.
 */
package com.daldedex.hospital.entities;

public class SettingVersionEntities extends Result{

}

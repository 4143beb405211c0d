/*
 * Stand-in for the Rong IM chat service's UserData: the user's details the service was given.
 * Nothing gives it a phone number here, so phone stays null.
 */
package io.rong.imlib.statistics;

public class UserData {

    public static String phone;
}

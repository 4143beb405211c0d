package com.example.dell.teacher.Bean;

/**
 * A chat contact. StartActivity only declares a list of these and reads nothing from them.
 */
public class Friend {
}

package com.example.dell.teacher.Bean;

/**
 * Answer to loginout. SettingActivity parses it and reads nothing from it.
 */
public class OutAppBean {
}

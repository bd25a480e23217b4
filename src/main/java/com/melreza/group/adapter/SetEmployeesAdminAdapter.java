package com.melreza.group.adapter;

/**
 * 设置管理员的员工列表（EmployeesFragment 只声明了这个类型的字段，"setting" 模式不挂适配器）
 */
public class SetEmployeesAdminAdapter {
}

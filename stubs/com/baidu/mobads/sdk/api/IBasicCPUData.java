/*
 * Stand-in for the Baidu content SDK's IBasicCPUData (com.baidu.mobads.sdk.api), which no registry
 * serves: the project only holds values of this type, so the type alone is here.
 */
package com.baidu.mobads.sdk.api;

public interface IBasicCPUData {
}

// Stand-in for the core service of the maker's shared SDK (com.wenku.core), which the Application
// registers with the ServiceLocator: it offers no service interface, so registering it stores
// nothing.
package com.wenku.core;

public class CoreServiceImpl {
}

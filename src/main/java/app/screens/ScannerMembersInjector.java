/*
 * Static setters that assign the localizer, permission manager and scanner straight into a
 * ScannerScreen's package-private fields. They reach those fields because they share its package.
 */
package app.screens;

import dagger.MembersInjector;

import language.LanguageCenter;

import app.permission.PermissionManager;

import scanner.Scanner;

public abstract class ScannerMembersInjector implements MembersInjector {

    public static void setLocalizer(ScannerScreen scannerScreen, LanguageCenter localizer) {
        scannerScreen.localizer = localizer;
    }

    public static void setPermissionHelper(ScannerScreen scannerScreen, PermissionManager permissionHelper) {
        scannerScreen.permissionHelper = permissionHelper;
    }

    public static void setScanner(ScannerScreen scannerScreen, Scanner scanner) {
        scannerScreen.scanner = scanner;
    }
}

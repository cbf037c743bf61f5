package app.barcode;

import g2.i_2;

import app.client.s_2;

import m2.g;

public abstract class BarcodeScanning {
  public static BarcodeScanner getClient(BarcodeScannerOptions options) {
    // Null options fail here, before any scanner lookup.
    s_2.m(options, "You must provide a valid BarcodeScannerOptions.");
    return ((g) i_2.c().a(g.class)).a(options);
  }
}

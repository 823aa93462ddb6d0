package com.example.test.love.lovetestpro.Exit;

/**
 * A promoted app picked for the launch popup; same fields as Exitmodel.
 */
public class Popupmodel extends Exitmodel {
}

package com.lanvebex.vplmposadministrationui.uiutil;

import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;

public class PnOUIRules {
    // Attributes
    protected String iSolution = "VPM"; // The solution
    protected String iDestination = "VPLMAdmin";
    protected String iMethod = "Create"; // The table content (Create/query-Light)
    protected String PnOType = "";
    
    /**
     * Constructor from Solution, destination and method : Default constructor
     * 
     * @param solution
     * @param destination
     * @param method
     */
    protected PnOUIRules(String solution, String destination, String method) {
        if (solution != null){
            if (solution.equals("VPLM")) {
                solution = "VPM";
            }
            iSolution =  solution; 
        }
        System.out.println("#PnoRole --------------------"+ iSolution);
        if (destination != null)
            iDestination = destination;
        if (method != null)
            iMethod = method;
    }

    public void setDestination(String destination) {
        iDestination = destination;
    }

    protected boolean isSolution(String iSol) {
        String solution = iSol;
        if (solution.equals("VPLM")) {
            solution = "VPM";
        }
        if (solution.equals(iSolution)) {
            return true;
        }
        return false;
    }

    // return true if the destination is the current for the admin console
    protected boolean isDestination(String destination) {
        if (destination.equals(iDestination)) {
            return true;
        }

        return false;
    }

    // return true if the method is the one called
    protected boolean isMethod(String method) {
        if (method.equals(iMethod)) {
            return true;
        }

        return false;
    }

    // return true if the current context has that role
    protected boolean isRole(Context iContext, String role) {
        if (iContext.getRole().contains(role)) {
            return true;
        }

        return false;
    }

    // Return a string map with filter (solution)
    protected Map FilterSolution() {
        Map mp = new HashMap();

        // return the corresponding solution for the request
        mp.put("Solution", iSolution);
        return mp;
    }

    // Return a string map with filter (method)
    protected Map FilterMethod() {
        Map mp = new HashMap();

        // return the corresponding select list for the method
        if (isMethod("Create")) {
            mp.put("iSelectList", new String[] { "BASICS" });
        }
        if (isMethod("QueryLight")) {
            mp.put("iSelectList", new String[] { "OTHERS" });
        }

        return mp;
    }

    // Set the solution from the user preference when the destination is XP
    protected void setRightSolution(Context iContext) {
        PreferencesUtil pref = new PreferencesUtil();
        // analyser la préférence de l'utilisateur
        if (isDestination("XP")) {
            String solution = pref.getUserPreferredUISolution(iContext);
            if (solution.equals("VPLM")) {
                iSolution = "VPM";
            } else if (solution.equals("TEAM")) {
                iSolution = "Team";
            } else {
                iSolution = solution;
            }
        }
    }
}

package com.melrilio.td.folioview.controller;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class ArticleViewController {
}

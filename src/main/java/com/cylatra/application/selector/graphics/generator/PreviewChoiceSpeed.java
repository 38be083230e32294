package com.cylatra.application.selector.graphics.generator;

// Base of the preview generators; nothing of its own for now
public class PreviewChoiceSpeed {
}

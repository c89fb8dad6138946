// Stand-in for Create: Hand Made's FanType: its own name for a kind of Create air.
package com.alben.createhandmade.recipe;

import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

public record FanType(FanProcessingType createType) {
}

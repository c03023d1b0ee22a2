package com.fenbetia;

class Placeholder
{ 
}
